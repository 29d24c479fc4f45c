/*
 * On click, calls a public method on the header's context that takes a View and is named at
 * construction, in the same way an XML onClick handler works.
 */
package com.taldavan.user.widget;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class HeaderMethodClickListener implements View.OnClickListener {

    final HeaderWidget header;
    final String methodName;
    private Method method;

    HeaderMethodClickListener(HeaderWidget header, String method) {
        this.header = header;
        this.methodName = method;
    }

    @Override
    public void onClick(View v) {
        // The Method is looked up on the first click and cached for every later click.
        if (method == null) {
            try {
                method = header.context.getClass().getMethod(methodName, View.class);
            } catch (NoSuchMethodException e) {
                // When the header has an id, its resource entry name is added to the error text.
                int id = header.getId();
                String idText = id == View.NO_ID ? "" : " with id '"
                        + header.getContext().getResources().getResourceEntryName(id) + "'";
                throw new IllegalStateException("Could not find a method " + methodName
                        + "(View) in the activity " + header.getContext().getClass()
                        + " for onClick handler" + " on view " + header.context.getClass() + idText, e);
            }
        }
        try {
            // The header itself, not the clicked view v, is passed as the argument.
            method.invoke(header.context, header);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute non "
                    + "public method of the activity", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not execute "
                    + "method of the activity", e);
        }
    }
}
