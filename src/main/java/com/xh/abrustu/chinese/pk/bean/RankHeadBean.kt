package com.xh.abrustu.chinese.pk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One tab of the PK ranks: its title and its scope (1 class, 2 grade, 3 grade top 100, 4 platform,
 * 5 platform top 100).
 */
class RankHeadBean(var title: String, var type: Int) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RankHeadBean> {
        override fun createFromParcel(parcel: Parcel): RankHeadBean = RankHeadBean(parcel)

        override fun newArray(size: Int): Array<RankHeadBean?> = arrayOfNulls(size)
    }
}
