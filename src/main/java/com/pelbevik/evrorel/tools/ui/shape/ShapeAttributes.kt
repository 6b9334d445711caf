/*
 * Declares the shape values a view exposes so that ShapeHelper can build its background from them.
 * applyShape is left to each implementer. updateShape, refreshShape and the two companion
 * functions all send the view to the one shared ShapeHelper, and each of them ends in
 * ShapeHelper.applyShape. That call can only pick a target when the implementer is itself a View.
 */
package com.pelbevik.evrorel.tools.ui.shape

/**
 * 形状属性：实现它的控件用这些值画出自己的背景（填充、边框、圆角、渐变、按下色）。
 */
interface ShapeAttributes {
    var mShapeMode: Int     //控件形状模式
    var mFillColor: Int    //控件填充颜色
    var mPressedColor: Int  // 按钮点击后背景颜色
    var mStrokeColor: Int    //边框颜色
    var mStrokeWidth: Int    //边框宽度
    var mCornerRadius: Int  //圆角半径值
    var mCornerPosition: Int    //圆角位置
    var mElevation: Int     //作用了阴影的宽度
    var mStartColor: Int   //渐变起始色
    var mEndColor: Int    //渐变终止色
    var mOrientation: Int  //渐变方向
    var mWithElevation: Boolean    //是否使用阴影
    var mActiveEnable: Boolean

    fun applyShape()

    fun updateShape() {
        shapeHelper.updateShape(this)
    }

    fun refreshShape() {
        shapeHelper.applyShape(this)
    }

    companion object {
        val shapeHelper = ShapeHelper()

        fun applyShape(shape: ShapeAttributes) {
            shapeHelper.applyShape(shape)
        }

        fun refreshShape(shape: ShapeAttributes) {
            shapeHelper.updateShape(shape)
        }
    }
}
