/*
 * Models one variation as a Gson-mapped JSON object: its code tests, description, traffic share,
 * type, variables and views, each under a snake_case key. Nested code tests map onto
 * OptimizelyCodeTest. The three lists start empty rather than null. Every getter returns the field
 * itself, so changes to a returned list show up in this object.
 */
package com.optimizely.JSON;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OptimizelyVariation {

    /**
     * Starts as an empty list, so callers can iterate without a null check until a setter or
     * deserialization replaces it.
     */
    @Expose
    @SerializedName(value = "code_tests")
    private List<OptimizelyCodeTest> codeTests = new ArrayList<>();

    @Expose
    @SerializedName(value = "description")
    private String description;

    /**
     * Boxed Double, so a missing traffic value stays null rather than 0.0; callers that unbox it
     * must check first.
     */
    @Expose
    @SerializedName(value = "traffic")
    private Double traffic;

    @Expose
    @SerializedName(value = "type")
    private String type;

    /**
     * Holds OptimizelyVariable entries and, like codeTests, starts empty.
     */
    @Expose
    @SerializedName(value = "variables")
    private List<OptimizelyVariable> variables = new ArrayList<>();

    @Expose
    @SerializedName(value = "variation_id")
    private String variationId;

    @Expose
    @SerializedName(value = "views")
    private List<OptimizelyView> views = new ArrayList<>();


    /**
     * getCodeTests
     * @return codeTests
     */
    public List<OptimizelyCodeTest> getCodeTests() {
        // Returns the stored list itself, not a copy.
        return codeTests;
    }

    /**
     * Replaces the list outright; passing null drops the empty default.
     */
    public void setCodeTests(List<OptimizelyCodeTest> codeTests) {
        this.codeTests = codeTests;
    }

    /**
     * getDescription
     * @return description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getTraffic
     * @return traffic
     */
    public Double getTraffic() {
        return traffic;
    }

    public void setTraffic(Double traffic) {
        this.traffic = traffic;
    }

    /**
     * getType
     * @return type
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * getVariables
     * @return variables
     */
    public List<OptimizelyVariable> getVariables() {
        return variables;
    }

    public void setVariables(List<OptimizelyVariable> variables) {
        this.variables = variables;
    }

    /**
     * getVariationId
     * @return variationId
     */
    public String getVariationId() {
        return variationId;
    }

    public void setVariationId(String variationId) {
        this.variationId = variationId;
    }

    /**
     * getViews
     * @return views
     */
    public List<OptimizelyView> getViews() {
        return views;
    }

    public void setViews(List<OptimizelyView> views) {
        this.views = views;
    }
}
