/*
 * Describes one course instructor as an immutable value. Every property is nullable and defaults
 * to null, except bio, which falls back to a built-in multi-paragraph text whenever the
 * constructor is called without one. Because each parameter has a default, Kotlin also emits a
 * no-argument constructor, so a reflection-based mapper such as Gson can create an instance and
 * then fill in only the keys it finds. Unlike CourseQuiz, no property carries @SerializedName, so
 * JSON keys must match the property names exactly, for example imageUrl and currentJob.
 */
package com.garratia.edugram.dataLayer.models

/**
 * The default bio is joined from literals with +, and each "\n" is a line break, so a blank line
 * between paragraphs comes from two breaks in a row. Amounts such as $446.4 and $654.5 stay
 * literal because a dollar sign followed by a digit opens no string template; a letter or brace
 * right after a $ would make Kotlin insert a value instead. Passing bio = null explicitly keeps
 * null rather than the default, since defaults apply only to omitted arguments. As a data class,
 * equals and hashCode compare all five properties, including this long text.
 */
data class CourseInstructor(
    val name: String? = null,

    val imageUrl: String? = null,

    val email: String? = null,

    val currentJob: String? = null,

    val bio: String? = "According to the research firm Frost & Sullivan, the estimated size of the North American used test and measurement equipment market was $446.4 million in 2004 and is estimated to grow to $654.5 million by 2011. For over 50 years, companies and governments have procured used test and measurement instruments in order to realize a number of benefits including the need to:\n" +
            "\n" +
            "– reduce equipment acquisition costs,\n" +
            "\n– replace discontinued testing instruments,\n" +
            "\n– circumvent lengthy new product delivery times, and\n" +
            "\n– conform to legacy standards and specifications.\n" +
            "\n" +
            "Although there are many considerations when purchasing used test and measurement instruments, the quality of the instrument and reliability of the vendor should be at the top of the list. Used test equipment vendors deploy a number of bywords that represent the equipment they sell, including “refurbished”, “remarketed”, “reconditioned”, “rebuilt” and, the obvious, “used”. These marketing adjectives typically imply various quality processes and buyers of used test equipment should execute their due diligence prior to purchasing.\n" +
            "\n" +
            "“Used” or “Remarketed” equipment often describes products sold with an “as-is” supposition. You might purchase used equipment from an end-user organization or auction company that is selling surplus assets. Products sold as “used” should be priced at the lower scale of the market spectrum and it is not uncommon for quality issues to arise with “used” equipment. It is likely that the instruments have not been tested and have an uncertain history. It is only prudent to purchase “Used” equipment if you have the in-house repair and calibration facilities/expertise and are able to procure the item at a cost low enough that the added expense of repair and calibration remains to be a positive, economical outcome.\n" +
            "\n" +
            "“Refurbished and Reconditioned” are akin and are the most common presentment of used equipment from equipment dealers. Refurbished equipment is fully tested and calibrated to NIST standards to assure that they meet the original manufacturers’ specifications. Refurbished equipment should come with all standard accessories and operating manuals. Malfunctioning internal components will have been replaced or repaired and the product will have been cosmetically cared for including painting and the replacing of face plates, button and knobs. Refurbished equipment is typically sold with a 30-90 day parts/labor warranty and is priced in the middle to high-end of the market spectrum.\n" +
            "\n" +
            "Finally, some vendors advertised “Rebuilt” test equipment. Many instrument options are field-installable and can be built-to-order according to the customer’s requirements. Some products can even be converted from one generation or version to the next by adding various components. There is absolutely nothing wrong with purchasing rebuilt equipment and, in fact, if you can not find the exact product configuration you are sourcing, you should ask qualified vendors about the possibility adding those options. As with used and refurbished equipment, always exercise caution in choosing a vendor. Assure that the vendor is qualified or uses a qualified electronics laboratory to repair, calibrate and rebuild the products you seek.\n" +
            "\n" +
            "Purchasing used, refurbished or rebuilt electronic test equipment is a great way for organizations to save 30-70% on their asset acquisition costs. Warranties and guarantees from used test equipment vendors are formidable. In select product groups, the original equipment manufacturers offer extended warranties in partnership with the vendors that are the selling those products.\n" +
            "\n" +
            "Exercise caution and perform due diligence on your vendors. It is most effective to first identify a qualified used equipment vendor and begin a supplier relationship, as opposed to sourcing each instrument you need individually. If your qualified vendor does not have what you are looking for in inventory, it is likely that they will be able to locate it within 24 hours. By first identifying and working with a select few vendors, you will assure consistent quality and economical pricing with every used test equipment purchase."

)
