#!/usr/bin/env bash
# ./start.sh: the app under Robolectric, from its launcher activity, against the HR portal
# stand-in (commands on standard input, see README). ./start.sh hr-portal [port]: the stand-in alone.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath < /dev/null
classpath="target/test-classes:target/classes:$(cat target/test.classpath)"
if [ "${1:-}" = hr-portal ]; then
  exec java -cp "$classpath" cl.linq.registro.stubs.HrPortalServerKt "${@:2}"
fi
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED -cp "$classpath" cl.linq.registro.StartAppKt
