/*
 * Page types a page view event can record, stored by constant name.
 */
package com.linkedin.gen.events;

public enum PageType {

    $UNKNOWN,

    full,

    ajax,

    iframe,

    redirect,

    api,

    form,

    router,

    error
}
