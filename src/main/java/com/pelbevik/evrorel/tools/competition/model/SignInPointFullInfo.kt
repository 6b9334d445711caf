/*
 * Pairs a sign-in point's definition with a participant's sign-in record; either may be null.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class SignInPointFullInfo(
        var signInPointParticipant: SignInPointInfo? = null,
        var signPointParticipant: MatchSignInRecord? = null
) : Serializable
