/*
 * Builds a new o0000OO0 on each get call, handing it the stored delegate factory after passing
 * that factory through ProviderWrapper.wrap.
 */
package com.google.android.play.core.assetpacks;

import app.play.core.common.base.internal.Factory;
import app.play.core.common.base.internal.ProviderWrapper;
import app.play.core.common.base.internal.WrappedProvider;

public final class o000 implements Factory
{
  private final Factory OooO00o;

  @Override
  public final Object get()
  {
    Factory delegate = this.OooO00o;
    WrappedProvider wrapped = ProviderWrapper.wrap(delegate);
    o0000OO0 result = new o0000OO0(wrapped);
    return result;
  }

  public o000(Factory delegate)
  {
    // The delegate is stored once and reused by every get call.
    this.OooO00o = delegate;
  }
}
