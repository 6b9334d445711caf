/*
 * Stores a cheat rule as its class's simple name plus its JSON so it can be serialized, and
 * rebuilds the concrete rule type from those two strings on read.
 */
package com.pelbevik.evrorel.tools.business.models

import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.common.sportcheat.CheatRulePartAvgSpeed
import com.evrorel.common.sportcheat.CheatRuleStep
import com.evrorel.common.sportcheat.CheatRuleWholeAvgSpeed
import com.evrorel.common.sportcheat.ICheatRule

import java.io.Serializable

class CheatRuleDB() : Serializable {

    constructor(cheatRule: ICheatRule): this(){
        classSimpleName = cheatRule.javaClass.simpleName
        ruleJsonInfo = JsonUtil.getJsonString(cheatRule)
    }

    var classSimpleName = ""

    var ruleJsonInfo = ""

    /**
     * Re-parses the JSON on every access and uses the first rule class whose simple name occurs in
     * classSimpleName; an unknown or empty name gives null, as after the no-arg constructor.
     */
    val cheatRule: ICheatRule?
        get(){
            if (classSimpleName.contains(CheatRulePartAvgSpeed::class.java.simpleName)){
                return JsonUtil.readClass(ruleJsonInfo, CheatRulePartAvgSpeed::class.java)
            }else if (classSimpleName.contains(CheatRuleStep::class.java.simpleName)){
                return JsonUtil.readClass(ruleJsonInfo, CheatRuleStep::class.java)
            }else if (classSimpleName.contains(CheatRuleWholeAvgSpeed::class.java.simpleName)){
                return JsonUtil.readClass(ruleJsonInfo, CheatRuleWholeAvgSpeed::class.java)
            }
            return null
        }

}
