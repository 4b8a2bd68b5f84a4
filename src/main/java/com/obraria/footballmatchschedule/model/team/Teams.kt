/*
 * Wraps an Image array; equality compares arrays by reference.
 */
package com.obraria.footballmatchschedule.model.team

data class Teams(val teams : Array<Image>)
