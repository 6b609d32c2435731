// Stand-in for achartengine's CategorySeries (1.2.0, not served here): a titled list of category/value
// pairs.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    /**
     * The title is only kept here; achartengine's series returns it from getTitle, which this stub
     * lacks.
     */
    private final String title;
    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public synchronized void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public synchronized double getValue(int index) {
        return values.get(index);
    }

    public synchronized String getCategory(int index) {
        return categories.get(index);
    }

    public synchronized int getItemCount() {
        return categories.size();
    }
}
