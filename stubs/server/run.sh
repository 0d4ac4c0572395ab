#!/bin/sh
# Starts the stand-in backend (stubs/server) alone, from the project root: compiles it with javac against
# Jackson 1 from the local Maven repository, makes target/server.jks when missing (the pom makes the same one),
# and runs it on 80/443 at the address stubs/hosts gives app.example (needs the right to bind those ports).
cd "$(dirname "$0")/../.." || exit 1
M2=${M2:-$HOME/.m2/repository}/org/codehaus/jackson
CP=$M2/jackson-core-asl/1.9.13/jackson-core-asl-1.9.13.jar:$M2/jackson-mapper-asl/1.9.13/jackson-mapper-asl-1.9.13.jar
mkdir -p target/server-classes
javac -nowarn -d target/server-classes -cp "$CP" stubs/server/java/backend/*.java || exit 1
[ -f target/server.jks ] || keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias server -dname CN=app.example \
    -storepass changeit -keypass changeit -storetype JKS -keystore target/server.jks \
    -ext SAN=dns:$(grep -v '^#' stubs/hosts | awk '{print $2}' | paste -sd, - | sed 's/,/,dns:/g') || exit 1
exec java -Djdk.net.hosts.file=stubs/hosts -Dserver.keystore=target/server.jks -cp "target/server-classes:$CP" backend.BackendServer
