/*
 * Keeps the current user's payment cards split by type (1 Alipay, 3 bank) together with the card
 * last used for payment. The constructor sorts the incoming cards into the two lists and picks
 * lastPayCard by id, with a fallback. addCard and removeCard keep each list unique by card id, and
 * removeCard clears lastPayCard when that card goes away. getAllSortedCards merges both lists into
 * one list ordered by id, newest first, for display.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.entity.input.CardInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 当前用户账户的银行卡和支付卡
 */

public class MyCards {

    /**
     * Both lists are final and created here, so they are never null; the methods below only clear,
     * add to or remove from them.
     */
    public final ArrayList<CardInfo> alipays = new ArrayList<>();
    public final ArrayList<CardInfo> banks = new ArrayList<>();

    /**
     * Null when there are no cards or after the chosen card is removed; callers must check before
     * use.
     */
    @Nullable
    public CardInfo lastPayCard = null;

    // 卡类型 1：支付宝 3：银行卡
    public MyCards(@Nullable List<CardInfo> cards, long lastPayCardId){
        banks.clear();
        alipays.clear();
        if(cards!=null){
            for(CardInfo card:cards){
                // Cards whose type is neither 1 nor 3 go into neither list, yet the id check below
                // still runs for them, so such a card can become lastPayCard.
                if(card.type== 1){
                    alipays.add(card);
                }else if(card.type==3){
                    banks.add(card);
                }
                if(card.id==lastPayCardId)
                    lastPayCard = card;
            }
            // Fallback when no card matches lastPayCardId: take the last Alipay card in input
            // order, otherwise the last bank card. For example, cards [5 Alipay, 9 bank, 7 Alipay]
            // with id 42 select card 7. A null list leaves lastPayCard null.
            if(lastPayCard==null){
                if(!alipays.isEmpty())
                {
                    lastPayCard = alipays.get(alipays.size()-1);
                }else if(!banks.isEmpty())
                {
                    lastPayCard = banks.get(banks.size()-1);
                }
            }
        }
    }

    public void setLastPayCard(@Nullable CardInfo lastPayCard) {
        this.lastPayCard = lastPayCard;
    }

    /**
     * True when either list holds at least one card.
     */
    public boolean isHaveCard(){
        return !alipays.isEmpty() || !banks.isEmpty();
    }
    /**
     * True only when there are Alipay cards and no bank cards at all.
     */
    public boolean isHaveCardAlipays(){
        return !alipays.isEmpty() && banks.isEmpty();
    }


    /**
     * A card with an existing id is removed and the new one appended at the end, so it moves to
     * the back of its list. Types other than 1 and 3 are ignored, and lastPayCard is not touched.
     */
    public void addCard(CardInfo addCard){
        if(addCard.type==1){
            if(!alipays.isEmpty()){
                for(Iterator<CardInfo> it = alipays.iterator();it.hasNext();){
                    CardInfo card = it.next();
                    if(card.id == addCard.id){
                        it.remove();
                        break;
                    }
                }
            }
            alipays.add(addCard);
            return ;
        }
        if(addCard.type==3){
            if(!banks.isEmpty()){
                for(Iterator<CardInfo> it = banks.iterator();it.hasNext();){
                    CardInfo card = it.next();
                    if(card.id == addCard.id){
                        it.remove();
                        break;
                    }
                }
            }
            banks.add(addCard);
        }
    }
    /**
     * Only the first entry with a matching id is removed, and only from the list that matches the
     * card's type.
     */
    public void removeCard(CardInfo removeCard){
        if(removeCard.type==1){
            if(!alipays.isEmpty()){
                for(Iterator<CardInfo> it = alipays.iterator();it.hasNext();){
                    CardInfo card = it.next();
                    if(card.id == removeCard.id){
                        it.remove();
                        break;
                    }
                }
            }
        }else if(removeCard.type==3){
            if(!banks.isEmpty()){
                for(Iterator<CardInfo> it = banks.iterator();it.hasNext();){
                    CardInfo card = it.next();
                    if(card.id == removeCard.id){
                        it.remove();
                        break;
                    }
                }
            }
        }
        // lastPayCard is cleared whenever its id matches, even if the type differs or the card was
        // in neither list; callers can pick a new one with setLastPayCard.
        if(lastPayCard!=null&&lastPayCard.id==removeCard.id)
            lastPayCard = null;
    }
    @JsonIgnore
    public List<CardInfo> getAllSortedCards(){
        if(isHaveCard()){
           List<CardInfo> allCards = new ArrayList<>(alipays.size()+banks.size());
            allCards.addAll(alipays);
            allCards.addAll(banks);
            // Sorts by id in descending order, for example ids 3, 8, 5 become 8, 5, 3. The
            // explicit comparisons avoid casting a long difference to int.
            Collections.sort(allCards, new Comparator<CardInfo>() {
                @Override
                public int compare(CardInfo o1, CardInfo o2) {
                    if(o1.id>o2.id)
                        return -1;
                    else if (o1.id<o2.id)
                        return 1;
                    else
                        return 0;
                }
            });
            return allCards;
        }else{
            // An empty result is a new mutable LinkedList on each call, not a shared instance.
            return new LinkedList<>();
        }
    }
}
