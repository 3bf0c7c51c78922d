/*
 * Holds the analytics fields recorded for one book item shown on the home page, with value
 * equality over all eleven fields. SensorsAnalyticsViewModel keys its show timers and shown set by
 * bookId alone and passes the whole object on when it reports the show.
 */
package net.lorrefen.foxnovel.app.home

/**
 * A plain class rather than a data class, so equals, hashCode and toString below must each be
 * extended by hand when a field is added.
 */
class ItemSensorData(
    val bookId: String,
    val indexInGroup: Int,
    val indexInPage: Int,
    val recommendIndex: Int? = null,
    val recommendId: String? = null,
    val rankingType: String? = null,
    val rankId: String? = null,
    val rankingScope: String? = null,
    val dataId: String? = null,
    val traceId: String = "",
    /** The tag the book was recommended under; part of equals, hashCode and toString. */
    val tag: String? = null
) {

    /** The free order page's names: the book's index in its module and page, the module's index and name. */
    constructor(id: String, realPos: Int, modelPos: Int, modulePos: Int, moduleName: String, tag: String?) :
        this(bookId = id, indexInGroup = realPos, indexInPage = modelPos, recommendIndex = modulePos, recommendId = moduleName, tag = tag)

    /**
     * Uses the 31-multiplier scheme, with null fields adding 0; for example bookId "a" (hash 97)
     * and indexInGroup 2 give 31 * 97 + 2 = 3009 before indexInPage is folded in.
     */
    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + indexInGroup
        result = 31 * result + indexInPage
        // A null recommendIndex and a recommendIndex of 0 hash alike, which is allowed because
        // equals still tells them apart.
        result = 31 * result + (recommendIndex ?: 0)
        result = 31 * result + (recommendId?.hashCode() ?: 0)
        result = 31 * result + (rankingType?.hashCode() ?: 0)
        result = 31 * result + (rankId?.hashCode() ?: 0)
        result = 31 * result + (rankingScope?.hashCode() ?: 0)
        result = 31 * result + (dataId?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        // traceId is folded in last, after tag, so it never takes part in a null check.
        result = 31 * result + traceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemSensorData(bookId=$bookId, indexInGroup=$indexInGroup, indexInPage=$indexInPage, recommendIndex=$recommendIndex, recommendId=$recommendId, rankingType=$rankingType, rankId=$rankId, rankingScope=$rankingScope, dataId=$dataId, tag=$tag, traceId=$traceId)"
    }

    /**
     * Compares the same eleven fields that hashCode uses, which keeps equal objects at equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so the is-check is enough and a subclass can never break symmetry.
        if (other !is ItemSensorData) return false

        if (bookId != other.bookId) return false
        if (indexInGroup != other.indexInGroup) return false
        if (indexInPage != other.indexInPage) return false
        // Int? comparison: null and 0 are unequal here.
        if (recommendIndex != other.recommendIndex) return false
        if (recommendId != other.recommendId) return false
        if (rankingType != other.rankingType) return false
        if (rankId != other.rankId) return false
        if (rankingScope != other.rankingScope) return false
        if (dataId != other.dataId) return false
        if (tag != other.tag) return false
        if (traceId != other.traceId) return false

        return true
    }
}

/** The book's column in its group, as the grid's item offsets read it; -1 without analytics data. */
val ItemSensorData?.position: Int get() = this?.indexInGroup ?: -1
