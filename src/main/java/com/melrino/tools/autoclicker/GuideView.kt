package com.melrino.tools.autoclicker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A full-window overlay over the target view's window, in the background colour, with the custom
 * view in the middle. A tap dismisses it and then calls the dismiss listener; dismiss() on its own
 * only removes it.
 */
class GuideView private constructor(context: Context) : FrameLayout(context) {
  enum class Gravity { CENTER }

  enum class Shape { NULL_TARGET }

  interface OnDismissListener {
    fun onDismiss()
  }

  private var targetView: View? = null
  private var onDismissListener: OnDismissListener? = null

  fun show() {
    val root = targetView?.rootView as? ViewGroup ?: return
    if (parent == null) {
      root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
  }

  fun dismiss() {
    (parent as? ViewGroup)?.removeView(this)
  }

  class Builder private constructor(context: Context) {
    private val guideView = GuideView(context)

    fun setTargetView(view: View): Builder {
      guideView.targetView = view
      return this
    }

    fun setCustomGuideView(view: View): Builder {
      guideView.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
      return this
    }

    /** CENTER, the only placement, keeps the custom view in the middle. */
    fun setGravity(gravity: Gravity): Builder = this

    /** NULL_TARGET, the only shape, highlights nothing. */
    fun setShape(shape: Shape): Builder = this

    fun setBgColor(color: Int): Builder {
      guideView.setBackgroundColor(color)
      return this
    }

    fun setOnDismissListener(listener: OnDismissListener): Builder {
      guideView.onDismissListener = listener
      return this
    }

    fun build(): GuideView {
      guideView.setOnClickListener {
        guideView.dismiss()
        guideView.onDismissListener?.onDismiss()
      }
      return guideView
    }

    companion object {
      fun newInstance(context: Context): Builder = Builder(context)
    }
  }
}
