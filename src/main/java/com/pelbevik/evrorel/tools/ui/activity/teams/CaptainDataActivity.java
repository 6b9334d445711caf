/*
 * Empty activity on TemplateActivity, with no behaviour of its own.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

public class CaptainDataActivity extends TemplateActivity {

}
