/*
 * Mutable holder for one calculator record: its id, the id of the type it is grouped under, its
 * display name and its logo as a drawable name. CalculatorAdapter shows the id, the name and the
 * logo in a list row.
 */
package model;

/**
 * One row of MST_Calculator.
 */
public class CalculatorItem {
    private int calculatorId;
    private int calculatorTypeId;
    private String calculatorName;
    /**
     * A drawable resource name such as "logo_bmi", not a numeric resource id.
     */
    private String logo;

    public int getCalculatorId() {
        return calculatorId;
    }

    public void setCalculatorId(int calculatorId) {
        this.calculatorId = calculatorId;
    }

    public int getCalculatorTypeId() {
        return calculatorTypeId;
    }

    public void setCalculatorTypeId(int calculatorTypeId) {
        this.calculatorTypeId = calculatorTypeId;
    }

    public String getCalculatorName() {
        return calculatorName;
    }

    public void setCalculatorName(String calculatorName) {
        this.calculatorName = calculatorName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
