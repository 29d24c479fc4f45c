/*
 * Caches the text, time, connecting-line and marker views of one timeline row for LogisticAdapter.
 */
package com.taldavan.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LogisticHolder
{
  TextView content;
  TextView time;
  View topLine;
  View bottomLine;
  ImageView progressImage;
  final LogisticAdapter owner;

  LogisticHolder(LogisticAdapter owner)
  {
    this.owner = owner;
  }
}
