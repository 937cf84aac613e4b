/*
 * Builds an Observable source that emits one shared marker object each time the given view
 * detaches from its window. Subscribing must happen on the main thread. It registers an inner
 * listener that both forwards detach callbacks to the emitter and serves as the subscription's
 * disposable. Disposing removes that listener from the view, so no further emissions follow.
 */
package com.trello.rxlifecycle2.android;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class d_2 implements ObservableOnSubscribe<Object>
{
  /**
   * One marker instance shared by all subscriptions, so consumers receive the identical object on
   * every detach.
   */
  static final Object b = new Object();
  final View a;
  
  public d_2(View view)
  {
    this.a = view;
  }
  
  public void subscribe(ObservableEmitter<Object> emitter)
    throws Exception
  {
    // Throws when called off the main thread.
    MainThreadDisposable.verifyMainThread();
    a_2 listener = new a_2(emitter);
    // Set before registration, so disposing the subscription always unregisters the listener from
    // the view.
    emitter.setDisposable(listener);
    this.a.addOnAttachStateChangeListener(listener);
  }
  
  class a_2
    extends MainThreadDisposable
    implements View.OnAttachStateChangeListener
  {
    final ObservableEmitter<Object> b;
    
    public a_2(ObservableEmitter<Object> emitter)
    {
      this.b = emitter;
    }
    
    protected void onDispose()
    {
      d_2.this.a.removeOnAttachStateChangeListener(this);
    }
    
    /**
     * Attach events are ignored; only detach emits.
     */
    public void onViewAttachedToWindow(View view) {}
    
    public void onViewDetachedFromWindow(View view)
    {
      this.b.onNext(d_2.b);
    }
  }
}
