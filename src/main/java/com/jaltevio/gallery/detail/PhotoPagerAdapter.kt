/*
 * Feeds the gallery ViewPager one PhotoDetailFragment per image, in list order.
 * FragmentStatePagerAdapter saves the state of off-screen pages and destroys their fragments, then
 * recreates them through getItem.
 */
package com.jaltevio.gallery.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.jaltevio.domain.model.ImageContentType

class PhotoPagerAdapter(fm: FragmentManager, private val images: List<ImageContentType>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return PhotoDetailFragment.newInstance(images[position])
    }

    override fun getCount(): Int {
        return images.size
    }

}
