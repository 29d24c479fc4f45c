/*
 * Callback that receives the region tapped in the region picker's grid.
 */
package com.taldavan.user.adapter;

import com.taldavan.user.model.Region;

public abstract interface RegionSelectListener
{
  public abstract void onRegionSelected(Region region);
}
