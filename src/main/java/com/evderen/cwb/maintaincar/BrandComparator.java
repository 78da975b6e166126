/*
 * Orders CarBrand objects by first letter: "@" sorts before every other letter and "#" after every
 * other letter, brands with the same letter compare equal, and all other letters compare as
 * strings.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.model.CarBrand;

import java.util.Comparator;

public class BrandComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return compareBrands((CarBrand) object1, (CarBrand) object2);
	}

	public int compareBrands(CarBrand brand1, CarBrand brand2) {
		if (brand1.getFirst_letter().equals(brand2.getFirst_letter())) {
			return 0;
		} else if (brand1.getFirst_letter().equals("@") || brand2.getFirst_letter().equals("#")) {
			return -1;
		} else if (brand1.getFirst_letter().equals("#") || brand2.getFirst_letter().equals("@")) {
			return 1;
		} else {
			return brand1.getFirst_letter().compareTo(brand2.getFirst_letter());
		}
	}
}
