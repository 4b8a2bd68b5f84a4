/*
 * Holds fourteen nullable string fields for one player, with height and weight as text and four
 * social or web link fields. As a data class, it compares by value.
 */
package com.obraria.footballmatchschedule.model.players

data class PlayerDetail (
        val strNationality:String?,
        val strHeight:String?,
        val strWeight:String?,
        val strDescriptionEN:String?,
        val strBirthLocation:String?,
        val strPlayer:String?,
        val strPosition:String?,
        val strFanart1:String?,
        val strCutout:String?,
        val strTeam:String?,
        val strFacebook:String?,
        val strWebsite:String?,
        val strTwitter:String?,
        val strInstagram:String?

)
