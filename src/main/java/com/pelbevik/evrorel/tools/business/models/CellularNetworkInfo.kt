/*
 * Holds one cellular network reading: an operator code, an optional signal strength and a network
 * role that defaults to UNIFIED. Equality and hashing are written by hand over all three fields,
 * with a null strength hashing as 0. The text form is labelled NetworkInfo rather than by the
 * class name.
 */
package com.pelbevik.evrorel.tools.business.models

data class CellularNetworkInfo(
        val operatorCode: String,
        val signalStrength: CellularSignalStrength?,
        val networkRole: NetworkRole = NetworkRole.UNIFIED
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CellularNetworkInfo) {
            return false
        }
        if (operatorCode != other.operatorCode) {
            return false
        }
        if (signalStrength != other.signalStrength) {
            return false
        }
        if (networkRole != other.networkRole) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = operatorCode.hashCode()
        result = 31 * result + (signalStrength?.hashCode() ?: 0)
        result = 31 * result + networkRole.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkInfo(operatorCode='$operatorCode', signalStrength=$signalStrength, networkRole=$networkRole)"
    }

}
