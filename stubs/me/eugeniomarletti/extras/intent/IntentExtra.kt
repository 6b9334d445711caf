// Stand-in for Kotlin Android Extras' IntentExtra (me.eugeniomarletti.extras.intent): the
// receiver of the Intent extra delegates in the base package.
package me.eugeniomarletti.extras.intent

object IntentExtra
