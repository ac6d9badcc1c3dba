/*
 * Serialises beans to files and back with a fresh Jackson ObjectMapper per call; read and write
 * errors reach the caller as IOException.
 */
package com.elrivel.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

/**
 * JSON file cache for beans, written and read with Jackson (unknown keys are ignored on read).
 */
public class JsonUtils {

    private static ObjectMapper createMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return objectMapper;
    }

    /**
     * Reads the JSON file at path into a bean of the given class.
     */
    public static <T> T getJsonBeanFromPath(String path, Class<T> clazz) throws IOException {
        // Malformed JSON or a missing file throws; extra JSON fields are skipped, and absent ones
        // leave the bean's own defaults.
        return createMapper().readValue(new File(path), clazz);
    }

    /**
     * Writes the bean as JSON into file, replacing what it held.
     */
    public static void saveJsonBeanToFile(Object bean, File file) throws IOException {
        createMapper().writeValue(file, bean);
    }
}
