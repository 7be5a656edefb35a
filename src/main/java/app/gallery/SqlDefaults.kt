/*
 * Space-led SQL DEFAULT clauses for false and true boolean columns.
 */
package app.gallery

import app.database.DbUtils

object SqlDefaults {

  val falseDefault: String = " DEFAULT " + DbUtils.toSqlValue(false)


  val trueDefault: String = " DEFAULT " + DbUtils.toSqlValue(true)

}
