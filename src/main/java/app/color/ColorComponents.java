package app.color;

/**
 * HSB颜色分量容器类
 * 用于存储HSB颜色模型的色相/饱和度/亮度参数
 */
public class ColorComponents {
    // 色相
    public float hue;
    // 饱和度
    public float saturation;
    // 亮度
    public float brightness;
}
