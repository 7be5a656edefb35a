/*
 * Carries sign-in input (email, optional password, and whether the login follows a linking
 * redirect) as a Parcelable so it can travel in a Bundle or Intent. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.jaltevio.domain.model.sso

import android.os.Parcel
import android.os.Parcelable

data class LoginParams(
    val email: String,
    val password: String?,
    val redirectFromLinking: Boolean
) : Parcelable {

    /**
     * Reads the fields in writeToParcel's order; a null email comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeByte(if (redirectFromLinking) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginParams> {
        override fun createFromParcel(parcel: Parcel): LoginParams {
            return LoginParams(parcel)
        }

        override fun newArray(size: Int): Array<LoginParams?> {
            return arrayOfNulls(size)
        }
    }

}
