/*
 * Caches the name, shop, reward, time and status-icon views of one task row for TaskAdapter.
 */
package com.taldavan.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TaskHolder
{
  final TaskAdapter owner;
  TextView name;
  TextView shop;
  TextView reward;
  TextView time;
  ImageView statusIcon;

  TaskHolder(TaskAdapter owner)
  {
    this.owner = owner;
  }
}
