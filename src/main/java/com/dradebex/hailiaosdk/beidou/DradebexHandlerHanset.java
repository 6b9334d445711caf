package com.dradebex.hailiaosdk.beidou;

import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;

/**
 * Singleton subclass of DradebexHandler. Both overrides only forward to the superclass, so received
 * card info behaves exactly as in the base class.
 */
public class DradebexHandlerHanset extends DradebexHandler {
    private static DradebexHandlerHanset dradebexHandlerHanset;

    public static synchronized DradebexHandlerHanset getInstance() {
        if (dradebexHandlerHanset == null) {
            dradebexHandlerHanset = new DradebexHandlerHanset();
        }
        return dradebexHandlerHanset;
    }

    private static final String TAG = "DradebexHandlerHanset";

    @Override
    public void onBeidouCardInfoReceived(final CardInfoDto cardInfoDto) {
        super.onBeidouCardInfoReceived(cardInfoDto);
    }

    @Override
    public void onBeidouCardZdxxReceived(final CardZdxxDto cardZdxxDto) {
        super.onBeidouCardZdxxReceived(cardZdxxDto);
    }
}
