/*
 * Mutable holder for one nullable team badge string, initially null.
 */
package com.obraria.footballmatchschedule.model.team

class Image {

    var strTeamBadge: String? = null

}
