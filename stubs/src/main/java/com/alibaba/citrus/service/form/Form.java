// Stand-in for the web framework's form, written for this project's callers.
package com.alibaba.citrus.service.form;

import com.alibaba.citrus.service.form.configuration.FormConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The submitted instances of the configured groups; valid when all of them are.
 */
public class Form {

    private final FormConfig formConfig;

    private final Map<List<String>, Group> groups = new LinkedHashMap<List<String>, Group>();

    public Form(FormConfig formConfig) {
        this.formConfig = formConfig;
    }

    /**
     * Takes the submitted values of one instance of a group and validates it.
     *
     * @param instanceKey null for the group's default instance
     */
    public Group submit(String groupName, String instanceKey, Map<String, String> values) {
        Group group = new Group(formConfig.getGroupConfig(groupName), values);
        groups.put(Arrays.asList(groupName, instanceKey), group);
        return group;
    }

    public FormConfig getFormConfig() {
        return formConfig;
    }

    public boolean isValid() {
        for (Group group : groups.values()) {
            if (!group.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The submitted groups, in the order they were submitted.
     */
    public Collection<Group> getGroups() {
        return groups.values();
    }

    /**
     * Every submitted instance of the group, in the order they were submitted.
     */
    public Collection<Group> getGroups(String groupName) {
        List<Group> result = new ArrayList<Group>();
        for (Group group : groups.values()) {
            if (group.getName().equals(groupName)) {
                result.add(group);
            }
        }
        return result;
    }

    /**
     * An instance that was not submitted gives an empty group that is not validated.
     */
    public Group getGroup(String groupName, String instanceKey) {
        Group group = groups.get(Arrays.asList(groupName, instanceKey));
        return group != null ? group : new Group(formConfig.getGroupConfig(groupName), null);
    }
}
