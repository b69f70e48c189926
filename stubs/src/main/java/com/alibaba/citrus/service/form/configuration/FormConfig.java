// Stand-in for the web framework's form configuration, written for this project's callers.
package com.alibaba.citrus.service.form.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class FormConfig {

    private final boolean converterQuiet;

    private final Map<String, GroupConfig> groupConfigs = new LinkedHashMap<String, GroupConfig>();

    /**
     * @param converterQuiet whether text that does not convert gives null rather than a failure
     */
    public FormConfig(boolean converterQuiet, GroupConfig... groupConfigs) {
        this.converterQuiet = converterQuiet;
        for (GroupConfig groupConfig : groupConfigs) {
            this.groupConfigs.put(groupConfig.getName(), groupConfig);
        }
    }

    /**
     * Null when no group has that name.
     */
    public GroupConfig getGroupConfig(String name) {
        return groupConfigs.get(name);
    }

    public boolean isConverterQuiet() {
        return converterQuiet;
    }
}
