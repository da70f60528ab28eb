/*
 * Plain data holder of three public string blocks: title, description and body.
 */
package com.pridevio.tanwanfaxingnewWrap;

public class ShowObjBeanWrap {

    public String body_block;
    public String desc_block;
    public String title_block;
}
