/*
 * Holds one code test entry as JSON. Gson annotations map the keys block_key and block_name onto
 * two string fields, which plain getters and setters read and write.
 */
package com.optimizely.JSON;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents an Optimizely code test object
 */
public class OptimizelyCodeTest {

    /**
     * Each field stays null until a setter or deserialization fills it.
     */
    @Expose
    @SerializedName(value = "block_key")
    private String blockKey;


    @Expose
    @SerializedName(value = "block_name")
    private String blockName;

    /**
     * getBlockKey
     * @return blockKey
     */
    public String getBlockKey() {
        return blockKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    /**
     * getBlockName
     * @return blockName
     */
    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }
}
