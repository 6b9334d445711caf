/*
 * Integer codes 1 to 7 for home page sections, from attention through group.
 */
package com.pelbevik.evrorel.domain

class HomePageType {
    companion object {
        const val ATTENTION = 1
        const val CITY = 2
        const val ON_THE_ROAD = 3
        const val TEAM = 4
        const val COMPETITION = 5
        const val SECURITY = 6
        const val GROUP = 7
    }
}
