/*
 * Declares the callbacks for outing requests. There is one abstract method per request type from
 * the outing entity package, plus one taking the request nested in O81Command. Every method is
 * abstract and returns nothing, so an implementer must provide all seventeen, even those it
 * ignores. Each method receives only its request object.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.api.O81Command;
import com.pelbevik.android.entity.output.outing.O13Req;
import com.pelbevik.android.entity.output.outing.O17Req;
import com.pelbevik.android.entity.output.outing.O21Req;
import com.pelbevik.android.entity.output.outing.O23Req;
import com.pelbevik.android.entity.output.outing.O29Req;
import com.pelbevik.android.entity.output.outing.O33Req;
import com.pelbevik.android.entity.output.outing.O37Req;
import com.pelbevik.android.entity.output.outing.O39Req;
import com.pelbevik.android.entity.output.outing.O43Req;
import com.pelbevik.android.entity.output.outing.O47Req;
import com.pelbevik.android.entity.output.outing.O51Req;
import com.pelbevik.android.entity.output.outing.O63Req;
import com.pelbevik.android.entity.output.outing.O67Req;
import com.pelbevik.android.entity.output.outing.O71Req;
import com.pelbevik.android.entity.output.outing.O75Req;
import com.pelbevik.android.entity.output.outing.O79Req;

/**
 * Adding a method here without a default body breaks every existing implementer; TrackListener's
 * default methods show the alternative.
 */
public interface OutingListener {

    void onReceiveJoinOutingReq(O13Req req);

    void onReceiveJoinOutingResponse(O17Req req);

    void onReceiveInviteJoinOuting(O21Req req);

    void onReceiveOutingMemberChange(O23Req req);

    void onReceiveRemovedFromOuting(O29Req req);

    void onReceiveReportCheckResponse(O33Req req);

    void onReceiveCommentInfo(O37Req req);

    void onReceiveMemberExitOuting(O39Req req);

    void onReceiveOutingCancel(O43Req req);

    void onReceiveOutingJurisdictionAlter(O47Req req);

    void onReceiveOutingDataAlter(O51Req req);

    void onReceiveOutingPush(O63Req req);

    void onReceiveOutingInsuranceAuditing(O67Req req);

    void onReceiveOutingCostEdit(O71Req req);

    void onReceiveOutingManager(O75Req req);

    void onReceiveOuting79(O79Req req);

    /**
     * Unlike the others, its parameter type is nested inside O81Command rather than taken from the
     * outing entity package.
     */
    void onReceiveOutingResult(O81Command.O81Req req);
}
