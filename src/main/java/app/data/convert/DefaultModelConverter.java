/*
 * Implements ModelConverter for ModelItem with both conversions returning null, so callers get a
 * null MappingResult for any list or JSONObject.
 */
package app.data.convert;

import java.util.List;

import org.json.JSONObject;

public class DefaultModelConverter implements ModelConverter<model.ModelItem> {
    @Override
    public thirdparty.sdk.base.core.model.data.mapping.result.MappingResult convert(List<model.ModelItem> list) {
        return null;
    }

    @Override
    public thirdparty.sdk.base.core.model.data.mapping.result.MappingResult convert(JSONObject json) {
        return null;
    }
}
