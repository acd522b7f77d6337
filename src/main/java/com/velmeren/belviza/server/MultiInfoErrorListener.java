package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error listener of get_multi_info: owner is the MultiInfoListener told of the failure.
 */
public final class MultiInfoErrorListener
    implements Response.ErrorListener {

  public final Object owner;

  public MultiInfoErrorListener(Object obj) {
    this.owner = obj;
  }

  /**
   * Every network or server error ends as onMultiInfoFailed. Unlike the response listener, owner
   * is not checked for null.
   */
  @Override
  public final void onErrorResponse(VolleyError error) {
    ((ServerRequests.MultiInfoListener) this.owner).onMultiInfoFailed();
  }
}
