/*
 * Plain Java program, run from main, that writes scaled sp dimension resources for several
 * smallest-width buckets. For each width in supportStr it builds one XML string of 750 entries,
 * named sp_1_750 through sp_750_750, and writes it to ./res/values-sw{width}dp/sp_750p.xml.
 */
package com.zalmeno.blslib.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * 生成values文件
 */
public class GenerateValueFilesDp {

    //模板添加字符串
    private static final String VALUE_TEMPLATE = "values-sw{0}dp";
    private static final String WTemplate = "<dimen name=\"sp_{0}_750\">{1}sp</dimen>\n";
    /**
     * split(";") drops the trailing empty string, so nine widths are generated.
     */
    private static final String supportStr = "300;320;340;360;400;480;520;600;720;";

    /**
     * This path is relative to the working directory; the constructor creates it with mkdir if it
     * is absent.
     */
    private String dirStr = "./res";// 存放文件的存储位置

    private int baseW = 750;

    public GenerateValueFilesDp() {
        File baseDir = new File(dirStr);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }
    }

    public void generate() {
        String[] screenW = supportStr.split(";");

        for (String width : screenW) {//循环生成通用尺寸文件
            generateXmlFile(Integer.parseInt(width));
        }
    }

    /**
     * 生成不同sw下的values文件
     */
    private void generateXmlFile(int sw) {
        StringBuffer xmlSb = new StringBuffer();
        xmlSb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        xmlSb.append("<resources>");
        // Entry i gets i * rate / 2, which equals i * sw / 750. For sw 360, rate is 0.96, and i =
        // 375 gives 180.
        float rate = 2 * sw / (float) baseW;
        for (int i = 1; i < baseW; i++) {//1~baseW 根据xml文件字符串模板转换当前尺寸下的dp值
            xmlSb.append(WTemplate.replace("{0}", i + "").replace("{1}", change(i * rate / (float) 2) + ""));//模板使用msg替换dp值
        }

        // Entry 750 is written as sw itself, without the float math.
        xmlSb.append(WTemplate.replace("{0}", baseW + "").replace("{1}", sw + ""));//dp值赋值本身//xml文件字符串模板转换当前尺寸下的dp值
        xmlSb.append("</resources>");
        // 生成文件夹
        File file = new File(dirStr + File.separator + VALUE_TEMPLATE.replace("{0}", sw + ""));
        file.mkdir();

        // 生成文件
        File desFile = new File(file.getAbsolutePath(), "sp_750p.xml");//生成xml文件
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(desFile);
            PrintWriter pw = new PrintWriter(fos);
            pw.print(xmlSb.toString());
            pw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    public static void main(String[] args) {
        new GenerateValueFilesDp().generate();
    }


    /**
     * Truncates toward zero to two decimals: 1.237 becomes 123 hundredths, so 1.23.
     */
    public static float change(float f) {
        int value = (int) (f * 100);
        return (float) value / (float) 100;
    }

}
