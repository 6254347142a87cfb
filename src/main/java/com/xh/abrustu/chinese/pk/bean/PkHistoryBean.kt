package com.xh.abrustu.chinese.pk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One tab of the fight history: its title and the subject whose games it lists (0: all).
 */
class PkHistoryBean(var title: String, var subjectId: Int) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(subjectId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PkHistoryBean> {
        override fun createFromParcel(parcel: Parcel): PkHistoryBean = PkHistoryBean(parcel)

        override fun newArray(size: Int): Array<PkHistoryBean?> = arrayOfNulls(size)
    }
}
