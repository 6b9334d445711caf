/*
 * Declares the callbacks that a receiver of business-outing requests implements, one method per
 * request type, each taking that single request object and returning nothing. Every method is
 * abstract except the feedback-reply callback, which has an empty default body. Implementers must
 * therefore provide all the others but may leave that one out. Which method runs for a given
 * message is decided by whatever dispatches to this interface, not here.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.api.B13Command;
import com.pelbevik.android.entity.output.businessouting.B31Req;
import com.pelbevik.android.entity.output.businessouting.B35Req;
import com.pelbevik.android.entity.output.businessouting.B41Req;
import com.pelbevik.android.entity.output.businessouting.B45Req;
import com.pelbevik.android.entity.output.businessouting.B49Req;
import com.pelbevik.android.entity.output.businessouting.B53Req;
import com.pelbevik.android.entity.output.businessouting.B57Req;
import com.pelbevik.android.entity.output.businessouting.B61Req;
import com.pelbevik.android.entity.output.businessouting.B65Req;
import com.pelbevik.android.entity.output.businessouting.B69Req;
import com.pelbevik.android.entity.output.businessouting.B73Req;
import com.pelbevik.android.entity.output.businessouting.B77Req;
import com.pelbevik.android.entity.output.businessouting.B79Req;

public interface BOutingListener {



	void onReceiveOutingStartOrCancel(B31Req req);


	void onReceiveOutingDelayOrMigration(B35Req req);


	/**
	 * Adding another abstract method here forces every implementer to change; the B13 callback
	 * below shows the default-body alternative.
	 */
	void onReceiveOutingPraiseReward(B61Req req);
	void onReceiveOutingFinishToEvaluate(B69Req req);

	void onReceiveOutingMemberSignUpOrExit(B41Req req);


	void onReceiveOutingRefundOrPresentation(B45Req req);


	void onReceiveOutingReplaceLeader(B49Req req);


	void onReceiveOutingEvaluateAppeal(B53Req req);


	void onReceiveOutingLeaderEvaluate(B57Req req);


	void onReceiveLeaderOrderUndoOrFate(B65Req req);


	void onReceiveOutingExamineAndVerify(B73Req req);


	void onReceiveOutingSignUpExamineAndVerify(B77Req req);

	void onReceiveOutingRegimentConflict(B79Req req);

	/** 用户反馈回复（B13）；不关心的监听者不做处理 */
	default void onReplyFeedback(B13Command.B13Req req) {}
}
