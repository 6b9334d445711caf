package com.pelbevik.evrorel.tools.utils.datepicker.bizs.decors;

/**
 * Class: 日期装饰物，数据均为公历日期
 */
public class DPDecor
{
}
