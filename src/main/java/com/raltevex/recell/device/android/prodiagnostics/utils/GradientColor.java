/*
 * Fill colour made of an ordered list of gradient bands, each with its own direction, size and
 * start and end colours, plus an overall direction for the whole fill.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import java.util.ArrayList;
import java.util.List;

public class GradientColor extends LcdFillColor{
	public List<Gradient> gradients;
	public String direction;
	
	/**
	 * One band; the two-argument constructor leaves both colours at 0.
	 */
	public static class Gradient{
		public String direction;
		
		public int size;
		
		public int startColor; 
		public int endColor;
		
		public Gradient(String direction, int size){
			this.direction = direction;
			this.size = size;
		}
	
		public Gradient(String direction, int size, int startColor, int endColor){
			this.direction = direction;
			this.size = size;
			this.startColor = startColor;
			this.endColor = endColor;
			
		}
		
		
		public String getDirection() {
			return direction;
		}

		public int getEndColor() {
			return endColor;
		}

		public int getSize() {
			return size;
		}

		public int getStartColor() {
			return startColor;
		}
		
	}
	
	public GradientColor(String name, String direction){
		super(name);
		this.direction = direction;
		gradients = new ArrayList<Gradient>();
	}
	
	
	/**
	 * Bands keep insertion order, and duplicates are allowed.
	 */
	public void addGradient(Gradient gradient){
		gradients.add(gradient);
	}
	
	public String getDirection() {
		return direction;
	}

	/**
	 * Returns the list itself, so callers that change it change this colour.
	 */
	public List<Gradient> getGradients()
	{
		return gradients;
	}
}
