/*
 * Turns either a list of T or a JSONObject into a MappingResult.
 */
package app.data.convert;

import java.util.List;

import org.json.JSONObject;

public interface ModelConverter<T> {
    thirdparty.sdk.base.core.model.data.mapping.result.MappingResult convert(List<T> list);

    thirdparty.sdk.base.core.model.data.mapping.result.MappingResult convert(JSONObject json);
}
