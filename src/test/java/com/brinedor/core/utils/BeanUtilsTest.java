/*
 * Checks the bean copy helpers with a plain Person bean: copying into a new instance of a class,
 * copying each element of a list, and copying onto an existing object. The two single-object
 * copies also take names of properties to leave out, and the tests cover null inputs as well.
 */
package com.brinedor.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class BeanUtilsTest {

    /**
     * Public and static, with a public no-argument constructor and accessors for both fields, so
     * code outside this test can create and fill it.
     */
    public static class Person {
        private String name;
        private Integer age;

        public Person() {
        }

        Person(String name, Integer age) {
            this.name = name;
            this.age = age;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }
    }

    @Test
    void copyToClassSkipsIgnoredProperties() throws Exception {
        Person copy = BeanUtils.copyToClass(new Person("Ann", 30), Person.class, "age");
        assertEquals("Ann", copy.getName());
        assertNull(copy.getAge());
        // A null source gives a null copy rather than an empty Person.
        assertNull(BeanUtils.copyToClass(null, Person.class));
    }

    @Test
    void copyToListCopiesEachElement() throws Exception {
        List<Person> copies = BeanUtils.copyToList(Arrays.asList(new Person("Ann", 30), new Person("Bob", 40)), Person.class);
        assertEquals(2, copies.size());
        assertEquals("Bob", copies.get(1).getName());
        assertEquals(40, copies.get(1).getAge());
        // A null list gives an empty list, not null.
        assertTrue(BeanUtils.copyToList(null, Person.class).isEmpty());
    }

    @Test
    void copyToObjFillsTarget() {
        Person target = new Person("Old", 1);
        BeanUtils.copyToObj(new Person("Ann", 30), target, "name");
        assertEquals("Old", target.getName());
        assertEquals(30, target.getAge());
    }
}
