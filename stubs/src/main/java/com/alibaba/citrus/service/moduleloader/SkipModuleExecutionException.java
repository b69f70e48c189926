// Stand-in for the web framework's signal to skip a module, written for this project's callers.
package com.alibaba.citrus.service.moduleloader;

/**
 * Asks the caller to skip the module; it carries the value to use where skipping is not possible.
 */
public class SkipModuleExecutionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Object valueForNonSkippable;

    public SkipModuleExecutionException(String message, Object valueForNonSkippable) {
        super(message);
        this.valueForNonSkippable = valueForNonSkippable;
    }

    public Object getValueForNonSkippable() {
        return valueForNonSkippable;
    }
}
