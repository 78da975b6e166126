package com.evderen.cwb.litesuits.http.request.param;

import java.io.Serializable;

/**
 * Marks a parameter model: every field that is neither static nor marked
 * {@link NonHttpParam} is sent as one request parameter named like the field.
 */
public interface HttpParam extends Serializable {
}
