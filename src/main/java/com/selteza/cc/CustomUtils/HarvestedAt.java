/*
 * Empty marker annotation, kept in source only, dropped when compiled.
 */
package com.selteza.cc.CustomUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HarvestedAt {
}
