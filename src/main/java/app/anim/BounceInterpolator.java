/*
 * Maps animation progress to two parabolic bumps separated by flat stretches at zero, so the
 * animated value rises and falls twice, the second time lower.
 */
package app.anim;

import android.view.animation.Interpolator;

/**
 * 弹跳动画效果插值器
 * <p>
 * 用于实现弹跳动画的插值器，通过数学计算模拟弹跳效果。
 */
public class BounceInterpolator implements Interpolator {

    /**
     * 获取插值结果
     *
     * @param input 输入值，表示动画进度，范围在0到1之间
     * @return 插值后的结果，模拟弹跳动画效果
     */
    @Override
    public float getInterpolation(float input) {
        // Each arc is 0 at its ends and peaks in the middle. For example, 0.125 gives 0.6, 0.625
        // gives 0.3, and 0.25 gives 0.6 - 0.015625*38.4 = 0.
        if (input < 0.25f) {
            // 在第一个弹跳阶段中计算插值结果
            return 0.6f + (float) Math.pow(input - 0.125, 2) * -38.4f;
        } else if (input >= 0.5f && input < 0.75f) {
            // 在第二个弹跳阶段中计算插值结果
            return 0.3f + (float) Math.pow(input - 0.625, 2) * -19.2f;
        } else {
            // 在其他阶段中返回0
            return 0f;
        }
    }
}
