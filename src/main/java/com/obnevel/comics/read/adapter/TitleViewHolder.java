/*
 * Caches a title row's TextView so recycled rows skip view lookup.
 */
package com.obnevel.comics.read.adapter;

import android.widget.TextView;

 /*** 标题 */
class TitleViewHolder {
 TextView title;
}
