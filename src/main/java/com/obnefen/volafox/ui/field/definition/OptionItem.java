/*
 * Plain holder for one selectable option: an id and name set at construction, a selected flag that
 * can change later, and an optional value and hint.
 */
package com.obnefen.volafox.ui.field.definition;

public class OptionItem {
    private String value;
    private String hint;

    /**
     * The two-argument form of the flags is set by the constructors; selected can change later
     * through setSelected.
     */
    private boolean selected = false;
    private boolean multiple = false;
    private boolean checkable = false;

	private int id;
	private String name;
	
	

	/**
	 * Leaves multiple false. value and hint stay null until their setters are called.
	 */
	public OptionItem(int id,String name, boolean selected) {
		super();
		this.id = id;
		this.name = name;
		this.selected = selected;
	}

	/**
	 * Same as the three-argument constructor but also records whether the option belongs to a
	 * multi-choice list.
	 */
	public OptionItem(int id,String name, boolean selected, boolean multiple) {
		super();
		this.id = id;
		this.name = name;
		this.selected = selected;
		this.multiple = multiple;
	}

	public int getId() {
        return id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public String getName() {
        return this.name;
    }

    public void setHint(String hint){
    	this.hint = hint;
    }

    public boolean isSelected() {
        return this.selected;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public String getHint(){
    	return this.hint;
    }

}
