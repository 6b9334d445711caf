/*
 * A Serializable pair of picture id and URL with no behaviour.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**福利发放*/
public class DrawWelfare  implements Serializable {
    public long picId;
    public String url;
}
